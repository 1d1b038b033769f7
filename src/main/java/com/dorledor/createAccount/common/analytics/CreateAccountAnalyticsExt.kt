package com.dorledor.createAccount.common.analytics
