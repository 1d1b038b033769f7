package com.dorledor.trading.ui.positions.utils
