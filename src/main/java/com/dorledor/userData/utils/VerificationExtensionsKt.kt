package com.dorledor.userData.utils
