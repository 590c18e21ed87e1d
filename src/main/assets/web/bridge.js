// Stand-in for the SDK's web bundle: plain pages that talk to the native core through
// window.android.postMessage({event, payload}) and get its calls in window.receivedNativeEvent.
var page = document.documentElement.getAttribute('data-page');
var state = {};
function post(event, payload) {
  window.android.postMessage(JSON.stringify({event: event, payload: payload === undefined ? '' : String(payload)}));
}
function show(id) {
  document.querySelectorAll('section').forEach(function (s) { s.hidden = s.id !== id; });
}
function text(id, value) { document.getElementById(id).textContent = value; }
window.receivedNativeEvent = function (message) {
  var value = message.value;
  switch (message.call) {
    case 'setSdkHostConfig': state.config = JSON.parse(value); break;
    case 'navigateToPinView':
      text('pin-title', state.config && state.config.sdkState === 'registeredSdk' ? 'Enter your PIN' : 'Choose a PIN');
      show('pin'); break;
    case 'setupPinComplete': case 'unlockSuccessful': post(7); break;
    case 'setupPinFailed': text('pin-error', 'The wallet could not be set up.'); break;
    case 'unlockFailed': text('pin-error', 'Wrong PIN.'); break;
    case 'setOnlineCards':
      var cards = JSON.parse(value).data || [];
      document.getElementById('cards').innerHTML = cards.map(function (c) {
        return '<li><b>' + c.displayName + '</b><br><code>' + (c.barcode ? c.barcode.long : '') + '</code></li>';
      }).join('') || '<li>No card yet.</li>';
      show('payment'); break;
    case 'failedToFetchOnlineCards': text('payment-error', 'Cards could not be loaded.'); show('payment'); break;
    case 'setSettings':
      var settings = JSON.parse(value);
      var sections = [settings.wallet].concat(settings.cards || []).filter(Boolean);
      document.getElementById('settings-list').innerHTML = sections.map(function (s) {
        return '<li><b>' + s.title + '</b> ' + (s.items || []).map(function (i) { return i.title; }).join(', ') + '</li>';
      }).join('');
      show('settings'); break;
  }
};
document.addEventListener('DOMContentLoaded', function () {
  var form = document.getElementById('pin-form');
  if (form) form.onsubmit = function (e) {
    e.preventDefault();
    var pin = document.getElementById('pin-value').value;
    if (state.config && state.config.sdkState === 'registeredSdk') post(5, pin);
    else post(4, JSON.stringify({pin: pin, enableBiometrics: false}));
  };
  document.querySelectorAll('[data-event]').forEach(function (b) {
    b.onclick = function () { post(Number(b.getAttribute('data-event')), b.getAttribute('data-payload') || ''); };
  });
  post(21, page);
  if (page === 'settings') post(15);
});
