/*
 * Declares the fragment-level Hilt component type as one abstract class. It implements
 * FragmentComponent and the injector interfaces of the chat, consent, bottom-sheet, FAQ, toolbar,
 * splash, booking-list and welcome screens, plus the default view-model factory entry point, so
 * one component type serves all of them.
 */
package app.base;

import app.consent.FragmentInjector;

import app.bookinglist.menu.BookingListComponent;
import app.splash.SplashInjector;
import app.bottomsheet.SheetInjector;
import dagger.hilt.internal.GeneratedComponent;
import faq.FaqsFragmentInjector;
import welcome.FragmentCallback;
import welcome.FragmentCallback2;
import welcome.WelcomeSessionStatusInjector;
import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseScreenComponent implements FragmentComponent, chat.ui.FragmentInjector, FragmentInjector, app.bottomsheet.FragmentInjector, SheetInjector, FaqsFragmentInjector, ui.toolbar.FragmentInjector, SplashInjector, BookingListComponent, FragmentCallback, FragmentCallback2, WelcomeSessionStatusInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
