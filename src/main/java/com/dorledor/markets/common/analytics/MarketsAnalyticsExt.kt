package com.dorledor.markets.common.analytics
