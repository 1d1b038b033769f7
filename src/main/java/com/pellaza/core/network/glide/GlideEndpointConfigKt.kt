package com.pellaza.core.network.glide
