package com.pellaza.demoDeposit.repo

import com.pellaza.demoDeposit.api.IDemoDepositApi

class DemoDepositRepo(
    private val api: IDemoDepositApi
)
