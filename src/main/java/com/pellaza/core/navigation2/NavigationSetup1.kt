package com.pellaza.core.navigation2
