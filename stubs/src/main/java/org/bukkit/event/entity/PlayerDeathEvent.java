// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * Bukkit's version extends EntityDeathEvent and also holds drops and experience.
 */
public class PlayerDeathEvent {

	private final Player entity;
	private String deathMessage;

	public PlayerDeathEvent(Player player, String deathMessage) {
		this.entity = player;
		this.deathMessage = deathMessage;
	}

	public Player getEntity() {
		return entity;
	}

	public String getDeathMessage() {
		return deathMessage;
	}

	public void setDeathMessage(String deathMessage) {
		this.deathMessage = deathMessage;
	}
}
