package com.dorledor.onboarding.manager.analytics
