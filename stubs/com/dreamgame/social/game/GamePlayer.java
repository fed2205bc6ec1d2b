// Stand-in for the sign-in plugin's player: one leaderboard entry, its score as text.
package com.dreamgame.social.game;

public class GamePlayer {
	public String id;
	public String iconUri;
	public String score;
	private final String nickName;

	public GamePlayer(String id, String nickName) {
		this.id = id;
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}
}
