package com.dorledor.paymentWebview.main
