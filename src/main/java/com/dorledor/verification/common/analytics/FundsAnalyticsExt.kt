package com.dorledor.verification.common.analytics
