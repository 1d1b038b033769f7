package com.dorledor.more.ui.phone.common.analytics
