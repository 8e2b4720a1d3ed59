/*
 * Normalizes a parsed calendar in place by running ical4j's RFC 5545 property rules over the
 * properties of each top-level component. It returns the same instance it was given.
 */
package calendar

import net.fortuna.ical4j.model.Calendar
import net.fortuna.ical4j.model.Property
import net.fortuna.ical4j.transform.rfc5545.CreatedPropertyRule
import net.fortuna.ical4j.transform.rfc5545.DateListPropertyRule
import net.fortuna.ical4j.transform.rfc5545.DatePropertyRule
import net.fortuna.ical4j.transform.rfc5545.Rfc5545PropertyRule

object CalendarRuleTransformer {

    private val RULES: Array<Rfc5545PropertyRule<out Property>> = arrayOf(
            CreatedPropertyRule(),
            DatePropertyRule(),
            DateListPropertyRule()
    )

    private fun applyRules(property: Property) {
        // A rule runs when the property's class is the rule's supported type or a subclass of it.
        // A property that matches several rules gets each of them in array order.
        RULES.filter { rule -> rule.supportedType.isAssignableFrom(property.javaClass) }
                .forEach { rule ->
                    @Suppress("UNCHECKED_CAST")
                    (rule as Rfc5545PropertyRule<Property>).applyTo(property)
                }
    }

    fun transform(calendar: Calendar): Calendar {
        calendar.components.forEach { component ->
            component.properties.forEach { property ->
                applyRules(property)
            }
        }
        return calendar
    }
}
