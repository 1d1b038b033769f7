/*
 * On start, calls j on each injected channel, then, in a supervisor scope on the IO dispatcher,
 * watches the current account id and calls update on every stream manager with the previous id
 * each time a later id arrives.
 */
package com.dorledor.app.network

import com.pellaza.archBase.flow.mapState
import com.pellaza.grpc.stream.IBaseStreamManager
import com.dorledor.accounts.repository.AccountsRepo
import io.grpc.ManagedChannel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch

@Singleton
class StreamManagersFacade @Inject constructor(
  private val channels: Set<@JvmSuppressWildcards ManagedChannel>,
  private val streamManagers: Set<@JvmSuppressWildcards IBaseStreamManager>,
  private val accountsRepo: AccountsRepo
) {
  private val job = SupervisorJob()
  val scope = CoroutineScope(job + Dispatchers.IO)

  fun onStart() {
    for(channel in channels){
      channel.j()
    }
    scope.launch {
      // Pairs of (previous, current) account id; the first two emissions are skipped
      (accountsRepo.accountFlow.mapState { it.id }).runningFold(0L to 0L){ last, new ->
        last.second to new
      }.drop(2).collect { (old, new) ->
        streamManagers.forEach {
          // With ids 5 then 7, the fold yields (0,0), (0,5) and (5,7), and after two are dropped
          // each manager gets update(5).
          it.update(old)
        }
      }
    }
  }
}
