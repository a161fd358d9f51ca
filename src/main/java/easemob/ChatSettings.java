package easemob;

public class ChatSettings {
}
