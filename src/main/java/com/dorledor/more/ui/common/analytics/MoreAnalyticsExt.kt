package com.dorledor.more.ui.common.analytics
