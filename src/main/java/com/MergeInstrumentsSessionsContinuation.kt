/*
 * Fetches an account's instruments, favorites and trading sessions concurrently, recording the
 * favorites outcome in resultMap. Once all three succeed, it attaches to each instrument its
 * sessions by symbol and caches it with a favorite flag. It then returns the merged list. The
 * first failure awaited is returned as is.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.mergeInstrumentsSessions(repo:MtInstrumentsRepo,
request:Account,
resultMap:MutableMap<String,String>):Result<List<InstrumentResponse>>{
val instrs=async{repo.fetchInstruments(request,resultMap)}
val favs=async{
val result=repo.instrumentsApi.fetchFavorites(request.id)
if(result.isSuccess)resultMap["favorites"]="success"
if(result.isFailure)resultMap["favorites"]="fail"
result
}
val sessions=async{repo.fetchTradingSessions(request,resultMap)}
// Each getOrElse returns from the whole function, so later results are awaited only if earlier
// ones succeeded.
return instrs.await().getOrElse{return Result.failure(it)}.let{instrsData->
favs.await().getOrElse{return Result.failure(it)}.let{
favsData->
sessions.await().getOrElse{return Result.failure(it)}.let{sessionsData->
val trace=Performance.startTrace("mergeInstrumentsAndSessions")
val instrumentResponses=try{
// An instrument with no sessions entry for its symbol gets an empty list rather than being
// dropped.
instrsData.items.map{instrument->
sessionsData[instrument.symbol]?.let{
sessionData->instrument.copyWithSessions(sessionData)
}?: instrument.copyWithSessions(emptyList())}
}catch(e:Throwable){
// Marks the trace failed before the early return, because stop is reached only on success.
trace.fail(ErrorCode.INTERNAL_ERROR)
return Result.failure(e)}
val mergedInstruments=instrumentResponses
val cacheEntry=repo.configProvider.getCache(repo.formatMtKey(request.id))
val favoriteSymbols=favsData.symbols.toSet()
// Cache each merged instrument together with its favorite flag
mergedInstruments.forEach{instr->
val symbol=Symbol(instr.symbol)
cacheEntry
.map[symbol]=InstrumentFavorite(instr,favoriteSymbols.contains(Symbol(instr.symbol)))
}
cacheEntry.value=null
trace.stop()
return Result.success(mergedInstruments)
}
}
}
}
