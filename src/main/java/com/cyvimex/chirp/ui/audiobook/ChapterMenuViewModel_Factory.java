/*
 * Dagger factory that builds ChapterMenuViewModel. create stores three providers, for the library
 * DAO, the overall-position observable and the tracker. Each get reads one value from each
 * provider and passes them to newInstance in that order. newInstance calls the constructor
 * directly, so dependencies that are already at hand can be passed in without providers.
 */
package com.cyvimex.chirp.ui.audiobook;

import com.cyvimex.chirp.kingfisher.core.persistence.LibraryDao;
import com.cyvimex.chirp.tracking.Tracker;
import com.cyvimex.chirp.ui.observables.OverallPositionObservable;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChapterMenuViewModel_Factory implements Factory<ChapterMenuViewModel> {
  private final Provider<LibraryDao> libraryDaoProvider;

  private final Provider<OverallPositionObservable> overallPositionObservableProvider;

  private final Provider<Tracker> trackerProvider;

  private ChapterMenuViewModel_Factory(Provider<LibraryDao> libraryDaoProvider,
      Provider<OverallPositionObservable> overallPositionObservableProvider,
      Provider<Tracker> trackerProvider) {
    this.libraryDaoProvider = libraryDaoProvider;
    this.overallPositionObservableProvider = overallPositionObservableProvider;
    this.trackerProvider = trackerProvider;
  }

  // Each call makes a new view model. Whether the observable and the other dependencies are shared
  // depends on the scope of their bindings.
  @Override
  public ChapterMenuViewModel get() {
    return newInstance(libraryDaoProvider.get(), overallPositionObservableProvider.get(), trackerProvider.get());
  }

  public static ChapterMenuViewModel_Factory create(Provider<LibraryDao> libraryDaoProvider,
      Provider<OverallPositionObservable> overallPositionObservableProvider,
      Provider<Tracker> trackerProvider) {
    return new ChapterMenuViewModel_Factory(libraryDaoProvider, overallPositionObservableProvider, trackerProvider);
  }

  // Builds the view model from ready dependencies, in the same order that get uses.
  public static ChapterMenuViewModel newInstance(LibraryDao libraryDao,
      OverallPositionObservable overallPositionObservable, Tracker tracker) {
    return new ChapterMenuViewModel(libraryDao, overallPositionObservable, tracker);
  }
}
