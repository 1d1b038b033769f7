package com.dorledor.trading.ui.positions.common.analytics
