package com.pellaza.documentUtils.utils
