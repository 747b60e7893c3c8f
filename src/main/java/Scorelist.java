/**
 * Holds a ten-row high-score table, highest first, in parallel arrays. read fills placeholder
 * rows; recalc slots the game's score and level in under name n when it beats the last row,
 * shifting lower rows down; update renders padded text.
 */
public class Scorelist {
    String name[] = new String[10];
    int level[] = new int[10];
    int score[] = new int[10];
    JBill2 game;

    void read() {
	for(int i=0;i<10;i++) {
	    name[i]="me";
	    level[i]=score[i]=0;
	}
    }
    void recalc(String n) {
	if (score[9]>=game.score) return;
	int i;
	for(i=9;i>0 && score[i-1]<game.score;i--) {
	    name[i]=name[i-1];
	    level[i]=level[i-1];
	    score[i]=score[i-1];
	}
	name[i]=n;
	level[i] = game.level;
	score[i] = game.score;
    }
    String update() {
	String s = "High Scores:\n\n" +
	    "Name                 Level    Score\n";
	for(int i=0;i<10;i++) {
	    s=s+name[i];
	    for(int j=name[i].length();j<21;j++) s=s+" ";
	    s=s+level[i] + "  " + score[i]+"\n";
	}
	return s;

    }
    public Scorelist(JBill2 game) {
	this.game = game;
    }
}
