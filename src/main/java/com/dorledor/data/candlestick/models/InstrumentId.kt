package com.dorledor.data.candlestick.models
