package app.base;

import app.consent.FragmentInjector;

import app.bookinglist.menu.BookingListComponent;
import app.screens.ScreenInjector;
import app.splash.SplashInjector;
import app.bottomsheet.SheetInjector;
import dagger.hilt.internal.GeneratedComponent;
import faq.FaqsFragmentInjector;
import welcome.FragmentCallback;
import welcome.FragmentCallback2;
import welcome.WelcomeSessionStatusInjector;
import injection.ComponentInjector2;

import hiltsupport.HiltViewModelFactoryBuilder;

/**
 * One component type serving every listed screen injector, so each screen can inject itself
 * through the same graph.
 */
public abstract class BaseScreenComponent implements ComponentInjector2, FragmentInjector, app.bottomsheet.FragmentInjector, SheetInjector, FaqsFragmentInjector, ScreenInjector, SplashInjector, BookingListComponent, FragmentCallback, FragmentCallback2, WelcomeSessionStatusInjector, HiltViewModelFactoryBuilder.ViewModelFactoryEntryPoint, GeneratedComponent {
}
