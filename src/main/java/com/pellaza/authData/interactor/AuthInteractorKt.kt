package com.pellaza.authData.interactor
