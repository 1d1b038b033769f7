/*
 * ValidCredentials with no data; instances compare by identity, not value.
 */
package com.pellaza.coreSecurity

class PinCredentials : ValidCredentials()
