package com.pellaza.fbscore.utils
