/*
 * Lists the known stages, and the interactor needs one of them marked isDefault.
 */
package com.pellaza.coreNetwork.staging

interface IDevMenuConfigProvider {
  val stages: List<StageDescription>
}
