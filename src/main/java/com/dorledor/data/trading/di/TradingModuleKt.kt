package com.dorledor.data.trading.di
