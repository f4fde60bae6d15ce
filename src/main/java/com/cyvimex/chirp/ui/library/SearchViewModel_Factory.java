/*
 * Builds SearchViewModel instances from three providers: library search, the overall-position
 * observable and the network repository. create stores the providers. get resolves all three on
 * every call and passes them in that order to newInstance, which runs the SearchViewModel
 * constructor.
 */
package com.cyvimex.chirp.ui.library;

import com.cyvimex.chirp.LibrarySearch;
import com.cyvimex.chirp.kingfisher.NetworkRepository;
import com.cyvimex.chirp.ui.observables.OverallPositionObservable;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger requests each SearchViewModel through this Factory's get method.
 */
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<LibrarySearch> librarySearchProvider;

  private final Provider<OverallPositionObservable> overallPositionObservableProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private SearchViewModel_Factory(Provider<LibrarySearch> librarySearchProvider,
      Provider<OverallPositionObservable> overallPositionObservableProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.librarySearchProvider = librarySearchProvider;
    this.overallPositionObservableProvider = overallPositionObservableProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  /**
   * Each call asks librarySearch, then overallPositionObservable, then networkRepository for a
   * value; a provider that throws stops construction.
   */
  @Override
  public SearchViewModel get() {
    return newInstance(librarySearchProvider.get(), overallPositionObservableProvider.get(), networkRepositoryProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<LibrarySearch> librarySearchProvider,
      Provider<OverallPositionObservable> overallPositionObservableProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new SearchViewModel_Factory(librarySearchProvider, overallPositionObservableProvider, networkRepositoryProvider);
  }

  /**
   * Lets callers with ready dependencies build the view model directly; it is the only place that
   * calls the constructor.
   */
  public static SearchViewModel newInstance(LibrarySearch librarySearch,
      OverallPositionObservable overallPositionObservable,
      NetworkRepository networkRepository) {
    return new SearchViewModel(librarySearch, overallPositionObservable, networkRepository);
  }
}
