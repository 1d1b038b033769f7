/*
 * Holds the token, country code, message and callbacks that a launch needs.
 */
package com

data class SumSubLaunchConfig(
  val accessToken: String,
  val countryCode: String,
  val successMessage: String,
  val onTokenExpiration: MultiActionLambda,
  val onClose: CloseCallback,
)
