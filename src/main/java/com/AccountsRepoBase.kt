/*
 * Abstract RepositoryBase subtype that declares no members of its own.
 */
package com

abstract class AccountsRepoBase : RepositoryBase()
