package com.pellaza.uikit.error
