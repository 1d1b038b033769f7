package com.dorledor.accounts.models
