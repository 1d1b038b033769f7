package com.pellaza.archBase.view
