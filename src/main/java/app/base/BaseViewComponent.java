package app.base;

import component.GeneratedComponent;

import hiltsupport.HiltViewModelComponents;

/**
 * View-model component type exposing the entry point for view-model factories.
 */
public abstract class BaseViewComponent implements HiltViewModelComponents.ViewModelComponentEntryPoint, GeneratedComponent {
}
