// Replacement for the ICOS weather library's interface (outside code that no registry serves), written from its callers: the type ICOSWorldForecastWrapper implements; its callers use no member of it.
package it.giuseppe.salvi.icos.library.weather.forecast.provider;

public interface ICOSWeatherInterfaceWrapper {
}
