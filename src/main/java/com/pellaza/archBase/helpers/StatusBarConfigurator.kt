/*
 * Implements IStatusBarConfigurator without declaring any members of its own.
 */
package com.pellaza.archBase.helpers

class StatusBarConfigurator : IStatusBarConfigurator
