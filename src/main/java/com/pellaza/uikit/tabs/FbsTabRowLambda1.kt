package com.pellaza.uikit.tabs
