package com.pellaza.coreNetwork.error
