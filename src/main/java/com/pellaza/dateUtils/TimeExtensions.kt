package com.pellaza.dateUtils
