package com.pellaza.countries.ui.selectCountry

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryEvent
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryState
import com.pellaza.countries.ui.selectCountry.mvu.SelectCountryUiEvent
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R

@Composable()
public fun DataState(
  padding: PaddingValues,
  state: SelectCountryState,
  dispatcher: IEventDispatcher<SelectCountryEvent>
): Unit {
  // Throws IllegalStateException for any state other than Data, so this must only be shown once
  // data is loaded; it also smart-casts state for the reads below.
  check(state is SelectCountryState.Data)
  // passportIssuingCountry takes initialCountry, not selectedCountry, so the country passed in
  // stays shown apart from the current pick.
  SelectCountryComposable(
    countries = state.countries,
    selectedCountry = state.selectedCountry,
    passportIssuingCountry = state.initialCountry,
    searchQuery = state.searchQuery,
    isSaveButtonEnabled = state.isSaveEnabled,
    onItemClick = { 
      dispatcher.dispatch(SelectCountryUiEvent.CountrySelected(
            country = it,
        ))
    },
    onSaveButtonClick = { 
      dispatcher.dispatch(SelectCountryUiEvent.SaveButtonClicked)
    },
    onSearchInputEntered = { 
      dispatcher.dispatch(SelectCountryUiEvent.SearchInputEntered(it))
    },
    contentPadding = padding,
    title = stringResource(R.string.pa_new_auth_proceed_button),
  )
}
