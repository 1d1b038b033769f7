package com.dorledor.positions.position
