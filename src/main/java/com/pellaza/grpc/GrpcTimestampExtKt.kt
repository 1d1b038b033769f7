package com.pellaza.grpc
