package com.dorledor.positions.common.analytics
