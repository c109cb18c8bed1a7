/*
 * Converts the carrier group of a v2.00 NF-e binding into a TransportaVO. Each text field passes
 * through ParserUtil.formatandoString and the UF through EnumUtil.convertUF. Null input returns
 * null, and any failure is logged and rethrown as MapperExportacaoException under the Transporta
 * message.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TransportaVO;

import org.apache.log4j.Logger;

public final class MapperTransportaToVO {
	private static Logger logger;

	static {
		MapperTransportaToVO.logger = Logger.getLogger(MapperTransportaToVO.class
				.getName());
	}

	private MapperTransportaToVO() {
	}

	public static TransportaVO mapperTransportaToVO(final TNFe.InfNFe.Transp.Transporta transporta)
			throws MapperExportacaoException {
		try {
			if (transporta == null) {
				return null;
			}
			final TransportaVO vo = new TransportaVO();
			// Only one document field is filled. When the formatted CNPJ passes verificaSeCnpj it
			// is stored; otherwise the formatted CPF is stored, even if a CNPJ value was present,
			// and the CNPJ field stays unset.
			if (ParserUtil.verificaSeCnpj(ParserUtil.formatandoString(transporta.getCNPJ())))
				vo.setCnpj(ParserUtil.formatandoString(transporta.getCNPJ()));
			else
				vo.setCpf(ParserUtil.formatandoString(transporta.getCPF()));
			vo.setIe(ParserUtil.formatandoString(transporta.getIE()));
			vo.setUf(EnumUtil.convertUF(transporta.getUF(), TUfVO.class));
			vo.setxEnder(ParserUtil.formatandoString(transporta.getXEnder()));
			vo.setxMun(ParserUtil.formatandoString(transporta.getXMun()));
			vo.setxNome(ParserUtil.formatandoString(transporta.getXNome()));
			return vo;
		} catch (Exception e) {
			MapperTransportaToVO.logger.error(ParserUtil.msgErroParser("Transporta"),
					e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("Transporta"),
					e);
		}

	}

}
