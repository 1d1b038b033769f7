package com.pellaza.archBase.liveData
