package com.pellaza.uikit.debug
