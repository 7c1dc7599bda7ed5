package app.base;

import dagger.hilt.internal.GeneratedComponent;

import hiltsupport.HiltViewModelComponents;

/**
 * View-model component type exposing the entry point for view-model factories.
 */
public abstract class BaseViewComponent implements HiltViewModelComponents.ViewModelComponentEntryPoint, GeneratedComponent {
}
