/*
 * Fabric mod entrypoint whose initialization does nothing except log one info-level greeting
 * through a named logger.
 */
package cats.overhaul

import net.fabricmc.api.ModInitializer
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object EnhancedCats : ModInitializer {
    private val logger: Logger = LoggerFactory.getLogger("Enhanced Cats")

    override fun onInitialize() {
        logger.info("~meow!")
    }
}
