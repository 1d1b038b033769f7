// Stand-in for the charting library's widget and datafeed (the library itself is outside code
// that this copy lacks). It answers the calls the app makes on window.tvWidget and
// window.datafeed, asks JsTradingViewBridge for the history of the symbol, keeps the live candle
// updates and draws the candles (bars, candles, or a line for the other chart types) on the
// page's canvas, with the last ask price and the open orders as horizontal lines.
(function () {
    var bridge = window.JsTradingViewBridge;
    var canvas = document.getElementById('chart');
    var symbolInfo = JSON.parse(bridge.getSymbolInfoConfigurationJson());
    var chart = {
        symbol: symbolInfo.name,
        resolution: bridge.getDefaultResolution(),
        type: 1,
        theme: 'light',
        overrides: {},
        candles: [],
        ask: null,
        orders: [],
        request: 0
    };

    function load() {
        chart.request += 1;
        chart.candles = [];
        var to = Math.floor(Date.now() / 1000);
        bridge.getData(chart.request, true, chart.symbol, chart.resolution, 0, to, 300);
    }

    window.datafeed = {
        onHistoryCallback: function (result, requestNum) {
            if (requestNum !== chart.request) return;
            chart.candles = result.candles.slice().sort(function (a, b) { return a.time - b.time; });
            draw();
        },
        onCandleUpdate: function (key, candle) {
            var candles = chart.candles;
            var last = candles[candles.length - 1];
            if (last && last.time === candle.time) candles[candles.length - 1] = candle;
            else if (!last || candle.time > last.time) candles.push(candle);
            draw();
        },
        onServerTimeUpdate: function (seconds) { chart.serverTime = seconds; },
        onResetCacheNeededCallback: function () { chart.candles = []; }
    };

    window.setAsk = function (ask) { chart.ask = ask; draw(); };
    window.setOrders = function (json) { chart.orders = JSON.parse(json).orders || []; draw(); };

    var activeChart = {
        resetData: load,
        setSymbol: function (symbol) { chart.symbol = symbol; load(); },
        setResolution: function (resolution) {
            chart.resolution = resolution;
            bridge.subscribeForLastCandlesUpdate(resolution);
            load();
        },
        setChartType: function (type) { chart.type = type; draw(); },
        applyOverrides: function (overrides) {
            for (var key in overrides) chart.overrides[key] = overrides[key];
            draw();
        },
        executeActionById: function (id) { if (id === 'chartReset') load(); }
    };

    window.tvWidget = {
        activeChart: function () { return activeChart; },
        chart: function () { return activeChart; },
        changeTheme: function (theme) {
            chart.theme = theme;
            draw();
            return Promise.resolve();
        }
    };

    function color(key, fallback) { return chart.overrides[key] || fallback; }

    function draw() {
        var ratio = window.devicePixelRatio || 1;
        var width = canvas.clientWidth, height = canvas.clientHeight;
        canvas.width = width * ratio;
        canvas.height = height * ratio;
        var g = canvas.getContext('2d');
        g.scale(ratio, ratio);
        g.fillStyle = color('paneProperties.background', chart.theme === 'dark' ? '#101014' : '#ffffff');
        g.fillRect(0, 0, width, height);
        var up = color('mainSeriesProperties.candleStyle.upColor', '#26914a');
        var down = color('mainSeriesProperties.candleStyle.downColor', '#d63b3b');
        var candles = chart.candles;
        if (!candles.length) return;
        var low = Math.min.apply(null, candles.map(function (c) { return c.low; }));
        var high = Math.max.apply(null, candles.map(function (c) { return c.high; }));
        if (high === low) { high += 1; low -= 1; }
        var y = function (price) { return 8 + (high - price) / (high - low) * (height - 16); };
        var step = width / candles.length;
        var line = chart.type !== 0 && chart.type !== 1 && chart.type !== 9;
        g.lineWidth = 1;
        if (line) {
            g.strokeStyle = up;
            g.beginPath();
            candles.forEach(function (c, i) { g[i ? 'lineTo' : 'moveTo'](i * step + step / 2, y(c.close)); });
            g.stroke();
        } else {
            candles.forEach(function (c, i) {
                var x = i * step + step / 2;
                g.strokeStyle = g.fillStyle = c.close >= c.open ? up : down;
                g.beginPath();
                g.moveTo(x, y(c.high));
                g.lineTo(x, y(c.low));
                g.stroke();
                var top = y(Math.max(c.open, c.close));
                g.fillRect(x - step * 0.35, top, step * 0.7, Math.max(1, y(Math.min(c.open, c.close)) - top));
            });
        }
        var level = function (price, style) {
            if (price === null || price === undefined) return;
            g.strokeStyle = style;
            g.beginPath();
            g.moveTo(0, y(price));
            g.lineTo(width, y(price));
            g.stroke();
            g.fillStyle = style;
            g.fillText(bridge.formatPrice(price), 4, y(price) - 2);
        };
        level(chart.ask, down);
        chart.orders.forEach(function (order) { level(order.price, color('fbsProperties.orderColor', '#3b6fd6')); });
    }

    window.addEventListener('resize', draw);
    bridge.onChartReady();
    load();
})();
