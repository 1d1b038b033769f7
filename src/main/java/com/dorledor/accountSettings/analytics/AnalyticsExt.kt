package com.dorledor.accountSettings.analytics
