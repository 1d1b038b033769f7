package com.pellaza.uikit.utils
